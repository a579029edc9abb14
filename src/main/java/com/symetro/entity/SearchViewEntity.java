package com.symetro.entity;

public class SearchViewEntity {
}
