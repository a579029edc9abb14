package com.symetro.entity;

public class SeekDurgChildEntity {
}
