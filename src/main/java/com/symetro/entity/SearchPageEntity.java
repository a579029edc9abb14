package com.symetro.entity;

public class SearchPageEntity {
}
