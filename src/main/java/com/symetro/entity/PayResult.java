package com.symetro.entity;

public class PayResult {
}
