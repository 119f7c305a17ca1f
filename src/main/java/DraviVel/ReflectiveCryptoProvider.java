package DraviVel;

import java.lang.reflect.Method;

/**
 * Crypto provider that creates algorithms by calling factory methods
 * of a provider class loaded by name.
 */

class ReflectiveCryptoProvider extends CryptoProvider {
    /**
     * Class name.
     */
    private String className = "";

    /**
     * Provider implementation.
     */
    private Object provider = null;

    /**
	 * Calls a method on an arbitrary object.
	 *
	 * @param ro	The object on which to call the method
	 * @param	methodName		The name of the method to call
	 * @param	param			The parameters to pass to the method
	 * @return	The return value from the method
	 * @exception CryptoException if the method cannot be called
	 */
	private static Object invokeMethod( Object ro, String methodName, Object[] param ) throws CryptoException {
		try {
            // If parameters specified..
			Class [] c;
			if( param != null ) {
				c = new Class[ param.length ];
				// Parameter types are the exact runtime classes of the arguments. getMethod then
				// finds only a public method declared with those exact types, and a null argument
				// fails here.
				for (int i = 0; i < param.length; i++) {
					c[i] = param[i].getClass();
				}
			}
			else {
				c = new Class[ 0 ];
			}

			// Call the method..
			Method m = ro.getClass().getMethod( methodName, c );
		
			// Return the value..
			return m.invoke(ro, param );
		} catch( Exception e ) {
			// Every failure, including an exception thrown by the called method, is reported with
			// this message.
			throw new CryptoException( "Could not call method \"" + methodName + "\": method does not exist." );
		}
	}

    /**
     * Creates an object by calling a factory method with one string argument.
     * @param ro the provider object.
     * @param methodName the factory method name.
     * @param param the name passed to the factory method.
     * @param kind the kind of object, used in the error message.
     * @return the created object.
     */
    private static Object createInstance( Object ro, String methodName, String param, String kind ) throws CryptoException {
        try {
            // The provider must expose a public method of this name taking one String.
            return invokeMethod( ro, methodName, new Object[]{ param });
        }
        catch( Exception e ) {
            throw new CryptoException( "Could not create instance of " + kind + " \"" + param + "\": " + Asn1Exception.getErrorMessage(e) );
        }
    }

    /**
     * Creates the algorithm provider.
     * @param name the provider class name.
     */
    public ReflectiveCryptoProvider( String name ) throws Exception {
        // Create an instance of the provider.
        this.provider = CryptoProvider.instantiate( Class.forName( name ));
        // A class that cannot be loaded or instantiated fails before the name is recorded.
        this.className = name;
    }

    /**
     * Returns the class name of the provider.
     * @return the class name.
     */
    public String getClassName() {
        return this.className;
    }

    /**
     * Returns the hash algorithm by the name.
     * @return the hash algorithm.
     */
    public CryptoBase createHashAlgorithm( String name ) throws CryptoException {
        // The cast is outside createInstance, so a provider returning another type raises
        // ClassCastException rather than CryptoException.
        return (CryptoBase)createInstance( this.provider, "getHashAlgorithm", name, "hash algorithm");
    }

    /**
     * Returns the random number generator by the name.
     * @return the random number generator.
     */
    public ByteWriter createRandomGenerator( String name ) throws CryptoException {
        return (ByteWriter)createInstance( this.provider, "getRandomNumberGenerator", name, "random number generator");
    }

    /**
     * Returns the symmetric algorithm by the name.
     */
    public CipherKeyParams createSymmetricAlgorithm( String name ) throws CryptoException {
        return (CipherKeyParams)createInstance( this.provider, "getSymmetricAlgorithm", name, "symmetric algorithm" );
    }
}
