package com.symetro.entity;

public class SystemMessageNumberEntity {
}
