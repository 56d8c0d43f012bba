package com.ixvimex.portfolio.database.room;

/**
 * The account that a recorded trade or transfer deducted from: its market and API key.
 */
public class DeductRecord {
    public String market;
    public String apiKey;
}
