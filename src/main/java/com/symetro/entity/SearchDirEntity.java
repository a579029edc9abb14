package com.symetro.entity;

public class SearchDirEntity {
}
