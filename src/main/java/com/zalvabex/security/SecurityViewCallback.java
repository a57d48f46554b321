/*
 * A type in the security package that declares no methods.
 */
package com.zalvabex.security;

public interface SecurityViewCallback {

}
