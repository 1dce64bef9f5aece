// Stand-in for the tool library's base view model (not served): a plain androidx ViewModel.
package com.blizzard.tool.base.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class AbstractViewModel extends ViewModel {
}
