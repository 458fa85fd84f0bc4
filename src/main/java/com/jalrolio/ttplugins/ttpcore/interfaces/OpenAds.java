package com.jalrolio.ttplugins.ttpcore.interfaces;

/**
 * Declares no members, so any class can implement it at no cost, and it serves only as a type.
 */
public interface OpenAds
{
}
