/*
 * Firebase instance ID service relying wholly on inherited default behaviour.
 */
package com.ixvimex.portfolio.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

public final class IxviMexInstanceIDService extends FirebaseInstanceIdService {

}
