/*
 * Public-field pair of challenge id and title, held as ReleaseJson's challenge.
 */
package com.renrovan.topgamers.commen.entity;

public class ReleaseChallenge {

    public int id;

    public String title;
}
