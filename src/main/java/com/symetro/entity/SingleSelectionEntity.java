package com.symetro.entity;

public class SingleSelectionEntity {
}
