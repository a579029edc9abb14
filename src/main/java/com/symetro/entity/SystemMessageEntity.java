package com.symetro.entity;

public class SystemMessageEntity {
}
