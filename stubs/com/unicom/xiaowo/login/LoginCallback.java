/*
 * Stand-in for the CUCC SDK's LoginCallback: CuccAuthManager holds one and calls none of its
 * members.
 */
package com.unicom.xiaowo.login;

public interface LoginCallback {
}
