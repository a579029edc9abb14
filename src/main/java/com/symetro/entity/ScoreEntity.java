package com.symetro.entity;

public class ScoreEntity {
}
