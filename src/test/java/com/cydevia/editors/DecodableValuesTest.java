/*
 * Checks that an empty DecodableValues survives a round trip: its own decodable string must decode
 * without error and encode back to the same string.
 */
package com.cydevia.editors;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DecodableValuesTest {

  @Test
  void anEmptySetDecodesFromItsOwnString() {
    DecodableValues back = new DecodableValues();
    back.decodeFromString(new DecodableValues().getDecodableString());
    assertEquals(new DecodableValues().getDecodableString(), back.getDecodableString());
  }
}
