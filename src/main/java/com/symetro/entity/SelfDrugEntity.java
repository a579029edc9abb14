package com.symetro.entity;

public class SelfDrugEntity {
}
