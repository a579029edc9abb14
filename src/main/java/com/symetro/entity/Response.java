package com.symetro.entity;

public class Response {
}
