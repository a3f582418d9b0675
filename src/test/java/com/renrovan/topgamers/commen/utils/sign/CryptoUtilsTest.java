/*
 * Checks CryptoUtils digests against fixed expected values for two parameters. It also compares
 * the two entry points with each other, with and without a secret.
 */
package com.renrovan.topgamers.commen.utils.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The sign/tsign headers every request carries: parameters sorted by key, joined as k=v&k=v,
 * SHA1 in lower-case hex; sign appends the login secret, tsign does not.
 */
public class CryptoUtilsTest {

    @Test
    public void signSortsParamsAndAppendsSecret() {
        Map<String, String> unordered = new HashMap<>();
        unordered.put("id", "42");
        unordered.put("flag", "true");
        // A TreeMap copy of the same entries, showing that the digest does not depend on the map's
        // iteration order.
        TreeMap<String, String> sorted = new TreeMap<>(unordered);

        // sha1("flag=true&id=42secret")
        assertEquals("8fc2e52c30ff9fed92997ee9d9c52eeaed35d987", CryptoUtils.creatSha1Hash(unordered, "secret"));
        assertEquals(CryptoUtils.creatSha1Hash(unordered, "secret"), CryptoUtils.creatSha1Hash(sorted, "secret"));
    }

    @Test
    public void tsignLeavesTheSecretOut() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", "42");
        params.put("flag", "true");

        // sha1("flag=true&id=42")
        assertEquals("74939e706e424c335ec97e1d1d02ce84bcc98c4e", CryptoUtils.makeTsignSha1Hash(params));
        // makeTsignSha1Hash must equal creatSha1Hash with a null secret, so a null secret adds
        // nothing to the string being hashed.
        assertEquals(CryptoUtils.makeTsignSha1Hash(params), CryptoUtils.creatSha1Hash(params, null));
        // Adding the secret must change the digest.
        assertNotEquals(CryptoUtils.makeTsignSha1Hash(params), CryptoUtils.creatSha1Hash(params, "secret"));
    }
}
