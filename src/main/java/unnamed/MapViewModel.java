/*
 * ViewModel holding seven untyped LiveData holders that screens can observe. Each is created
 * without a value, so observers receive nothing until one is set, and all of them live as long as
 * the ViewModel, across configuration changes.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MapViewModel extends ViewModel {
    public final MutableLiveData stateA;
    public final MutableLiveData stateB;
    public final MutableLiveData stateC;
    public final MutableLiveData stateD;
    public final MutableLiveData stateE;
    public final MutableLiveData stateF;
    public final MutableLiveData stateG;

    public MapViewModel() {
        this.stateA = new MutableLiveData<>();
        this.stateB = new MutableLiveData<>();
        this.stateC = new MutableLiveData<>();
        this.stateD = new MutableLiveData<>();
        this.stateE = new MutableLiveData<>();
        this.stateF = new MutableLiveData<>();
        this.stateG = new MutableLiveData<>();
    }
}
