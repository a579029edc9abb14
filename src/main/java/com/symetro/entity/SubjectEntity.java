package com.symetro.entity;

public class SubjectEntity {
}
