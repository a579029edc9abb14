package com.symetro.entity;

public class SearchRoot {
}
