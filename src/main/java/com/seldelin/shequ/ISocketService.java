/*
 * Binder interface with a single call that sends a string and reports success.
 */
package com.seldelin.shequ;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISocketService extends IInterface{
	public boolean send(String content) throws RemoteException;

}
