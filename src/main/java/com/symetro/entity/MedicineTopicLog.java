package com.symetro.entity;

public class MedicineTopicLog {
}
