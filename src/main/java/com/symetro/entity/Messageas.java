package com.symetro.entity;

public class Messageas {
}
