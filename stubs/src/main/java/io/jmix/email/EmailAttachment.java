/* Stand-in for the email add-on's attachment: a file name and its bytes. */
package io.jmix.email;

public record EmailAttachment(String name, byte[] data) {
}
