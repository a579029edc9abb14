package com.symetro.entity;

public class SerchHistoryEntity {
}
