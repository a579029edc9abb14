package com.symetro.entity;

public class SerchEntity {
}
