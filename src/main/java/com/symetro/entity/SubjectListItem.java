package com.symetro.entity;

public class SubjectListItem {
}
