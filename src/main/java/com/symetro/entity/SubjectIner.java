package com.symetro.entity;

public class SubjectIner {
}
