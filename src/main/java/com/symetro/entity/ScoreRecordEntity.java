package com.symetro.entity;

public class ScoreRecordEntity {
}
