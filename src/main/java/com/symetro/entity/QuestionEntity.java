package com.symetro.entity;

public class QuestionEntity {
}
