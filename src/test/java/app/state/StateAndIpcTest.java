/*
 * Robolectric tests that ExtendableSavedState keeps its named bundles through a parcel. They also
 * check that a RemoteProxy call reaches a RemoteStub only when both use the same interface
 * descriptor.
 */
package app.state;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.aidl.RemoteProxy;
import app.aidl.RemoteStub;

@RunWith(RobolectricTestRunner.class)
public class StateAndIpcTest {
    static class DoublingStub extends RemoteStub {
        DoublingStub() {
            super("test.Doubler");
        }

        @Override
        protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
            // The reply starts with the no-exception header, then the doubled argument.
            reply.writeNoException();
            reply.writeInt(data.readInt() * 2);
            return true;
        }
    }

    static class DoublingProxy extends RemoteProxy {
        DoublingProxy(RemoteStub stub, String descriptor) {
            super(stub, descriptor);
        }

        int twice(int value) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(value);
            Parcel reply = transactRemote(1, data);
            // Reads the int directly, so 42 comes back only if transactRemote has already consumed
            // the reply header.
            int result = reply.readInt();
            reply.recycle();
            return result;
        }
    }

    @Test
    public void savedStateKeepsItsNamedBundlesThroughAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putInt("value", 1);
        Bundle second = new Bundle();
        second.putString("name", "two");
        // Keys are arbitrary names; the round trip must keep both the keys and each bundle's
        // contents.
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote.
        parcel.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, restored.states.size());
        assertEquals(1, restored.states.get("first").getInt("value"));
        assertEquals("two", restored.states.get("second").getString("name"));
    }

    @Test
    public void proxyCallIsHandledByTheStub() throws RemoteException {
        // 21 is written, doubled by the stub and read back as 42.
        assertEquals(42, new DoublingProxy(new DoublingStub(), "test.Doubler").twice(21));
    }

    /**
     * The proxy's descriptor "test.Other" differs from the stub's "test.Doubler", so the call must
     * fail with SecurityException.
     */
    @Test(expected = SecurityException.class)
    public void stubRefusesAnotherInterface() throws RemoteException {
        new DoublingProxy(new DoublingStub(), "test.Other").twice(1);
    }
}
