package app.fileviewer

class SheetStateUpdater(
    private val viewModel: UnifiedFileViewerFragment,
    private val sheet: FileSource,
    private val errorType: FileViewerViewModel.ViewerOptions?
) : () -> Unit {
    override fun invoke() {
        // The file and the viewer options are set together on the shared view-model state.
        viewModel.viewModel.state.fileDetails = sheet
        viewModel.viewModel.state.viewerOptions = errorType
    }
}
