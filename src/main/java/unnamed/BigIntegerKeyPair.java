/*
 * Gives access to a public and a private key, each as a BigInteger value.
 */
package unnamed;

import java.math.BigInteger;

public interface BigIntegerKeyPair {
	public static final long serialVersionUID = 6034044314589513430L;

	public abstract BigInteger getPublicKey();

	public abstract BigInteger getPrivateKey();
}
