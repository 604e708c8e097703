/*
 * Two hooks: do the loading work, then react to its end.
 */
package miroTo;

public interface ILoadingProcess {
	void loadingProcess(MultiSceneActivity activity);

	void onLoadFinish(MultiSceneActivity activity);
}
