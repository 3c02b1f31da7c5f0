package com.seldelin.shequ.model;

public class PayError {
}
