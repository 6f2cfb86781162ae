package app.fileviewer

class SheetStateUpdater(
    private val viewModel: UnifiedFileViewerFragment,
    private val sheet: FileSource,
    private val errorType: UnifiedFileViewerViewModel.ErrorType
) : () -> Unit {
    override fun invoke() {
        // The source and the error type are set together on the shared view-model state.
        viewModel.viewModel.state.source = sheet
        viewModel.viewModel.state.errorType = errorType
    }
}
