/*
 * Two service protocol kinds, REST and KVP, with no extra fields or behavior.
 */
package unnamed;

public enum ServiceProtocol {
    REST,
    KVP;

    ServiceProtocol() {
    }
}
