/*
 * Service side of ISocketService. Subclasses implement send, and onTransact unpacks the proxy's
 * parcel, calls send and writes the result as 1 or 0.
 */
package com.seldelin.shequ;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SocketServiceStub extends Binder implements ISocketService{
	public SocketServiceStub(){
		attachInterface(this, "com.seldelin.shequ.ISocketService");
	}
	
	/**
	 * Returns the local object when the binder lives in this process, so calls skip parceling;
	 * otherwise it wraps the binder in a proxy. A null binder gives null.
	 */
	public static ISocketService asInterface(IBinder obj){
		if(obj==null)
			return null;
		IInterface iin = obj.queryLocalInterface("com.seldelin.shequ.ISocketService");
		if(iin!=null&&iin instanceof ISocketService)
			return (ISocketService)iin;
		
		return new SocketServiceProxy(obj);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch(code){
		case IBinder.INTERFACE_TRANSACTION:{
			reply.writeString("com.seldelin.shequ.ISocketService");
			break;
		}
		case IBinder.FIRST_CALL_TRANSACTION:{
			// Rejects any parcel whose interface token differs from the one the proxy writes.
			data.enforceInterface("com.seldelin.shequ.ISocketService");
			String _arg0 = data.readString();
			boolean _result = send(_arg0);
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			break;
		}
		default: {
			// Other codes go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		}
		return true;
	}

}
