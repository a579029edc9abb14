package com.symetro.entity;

public class ZCLSSymptom {
}
