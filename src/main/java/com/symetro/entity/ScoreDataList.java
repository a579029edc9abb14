package com.symetro.entity;

public class ScoreDataList {
}
