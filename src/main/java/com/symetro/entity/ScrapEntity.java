package com.symetro.entity;

public class ScrapEntity {
}
