package com.symetro.entity;

public class VersionUpDate {
}
