package com.symetro.entity;

public class QuerySelfDrugEntity {
}
