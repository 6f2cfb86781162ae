/*
 * Handles a file click by looking up the file at the clicked index in the view model's cached list
 * and, when FileSource.from yields a source for its URL and name, showing the unified file viewer
 * for it. The file is read from viewModel.sharedFiles, not from clicked.sharedFile, so the index
 * must be within the current list. A null source opens nothing. The returned pair carries the
 * looked-up file.
 */
package app.sharedfiles

import app.fileviewer.FileSource
import screen.BaseScreen
import app.factory.AppRoute
import app.factory.CategoryScreenFactory
import app.sharedfiles.SharedFilesViewModel.SharedFileAndIndex

class FileOpenHandler

constructor(val viewModel: SharedFilesViewModel) : (SharedFileAndIndex) -> SharedFileAndIndex {

    override fun invoke(clicked: SharedFileAndIndex): SharedFileAndIndex {

        val sharedFile = viewModel.sharedFiles[clicked.index]

        FileSource.from(sharedFile.url, sharedFile.name)?.let {

            viewModel.router.show(BaseScreen(AppRoute.UNIFIED_FILE_VIEWER, CategoryScreenFactory(it)))
        }

        return SharedFileAndIndex(sharedFile, clicked.index)
    }
}
