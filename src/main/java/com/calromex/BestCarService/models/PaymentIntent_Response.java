package com.calromex.BestCarService.models;

/**
 * Reply to CreatePaymentIntent: the intent's client secret and a year value the payment screen
 * keeps.
 */
public class PaymentIntent_Response {
    private ServerMsg ServerMsg;
    private String ClientSecret;
    private String Year;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public String getClientSecret() { return ClientSecret; }

    public String getYear() { return Year; }
}
