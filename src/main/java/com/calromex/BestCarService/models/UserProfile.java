package com.calromex.BestCarService.models;

/**
 * User data of GetUserProfileOutput; the customer profile fields of CustomerDetails.
 */
public class UserProfile extends CustomerDetails {
}
