/*
 * Renders the drag-and-drop question as a full HTML page in the fragment's expandable view and
 * exposes the fragment's answer controller to the page as Android. The page wraps the given tile
 * markup with colours from resources and one .selectN rule per entry of a selected-colour array.
 * Its script pairs tiles by clicks: a first pick disables the other tiles of the same parity, and
 * a second pick gives the other tile the same colour class. After each click the script sends
 * every pair back through idPairsUpdatedByUser, and populate rebuilds selections from a pair list
 * before fading the page in.
 */
package question

import androidx.core.content.ContextCompat
import app.util.formatHexColor
import com.ixnolor.android.core.application.ui.questions.ExpandableHtmlView
import util.isRtlLocale
import com.ixnolor.android.application.R
import java.lang.ref.WeakReference

/**
 * Runs as a no-argument callback and does nothing while the fragment has no context.
 */
internal class DragDropHtmlRenderer(
    private val fragment: DragAndDropQuestionFragment,
    val dragAndDropCode: String
) : Function0<Unit> {
    override fun invoke() {
        fragment.context?.apply {
            // The map key is the object and the value is the name the script calls, as in
            // Android.idPairsUpdatedByUser.
            fragment.answerBinding.expandableAnswer.javascriptInterfaces[fragment.answerController] = "Android"
            // sessionService supplies two CSS blocks, getLabel(true) before the page's rules and
            // resolveTitle(this) after them, so the later block wins over earlier rules of equal
            // specificity.
            val sessionService = fragment.sessionService

            // A missing resource yields an empty array, which leaves no .selectN rules and
            // maxColors 0, so the script has no colour indices to hand out.
            val bgColorSelectedArray =
                kotlin.runCatching { resources.getStringArray(R.array.question_drag_and_drop_answer_bgs_selected) }
                    .getOrNull() ?: emptyArray()
            // Two colours give .select0 and .select1; the index the script takes from its pool
            // names the class a tile gets, so both tiles of a pair share one colour.
            val cssSelectedBgColors = bgColorSelectedArray
                .mapIndexed { cssIndex, cssColor ->
                    ".select$cssIndex { background: $cssColor; }"
                }.joinToString("")

            // getInitialIndices pushes each index twice, so 2 gives [0, 0, 1, 1] and at most
            // maxColors pairs can be formed. deselect clears the class from both tiles of a pair
            // and puts the index back once per tile. getAnswers returns [first, second] arrays
            // sorted by colour index. In each array, first is whichever tile of the pair comes
            // earlier in the document, and second is null for an unfinished pair.
            val maxColors = bgColorSelectedArray.size

            //language=HTML
            val html = """
<!DOCTYPE html>
<html dir="${if (isRtlLocale()) "rtl" else "ltr"}">
<head>
<meta name="viewport" content="width=device-width, initial-scale=1.0">
<style>
${sessionService.getLabel(true)}

#container {
width: 100%;
text-align: ${if (isRtlLocale()) "right" else "left"};
margin: 0 -2px;
opacity: 0;
}

@keyframes fadein {
from { opacity: 0; }
to   { opacity: 1; }
}

.fade-in {
animation: fadein 0.3s;
opacity: 1!important;
}

.answer {
    color: ${
                formatHexColor(ContextCompat.getColor(
                    this,
                    R.color.question_dragndrop_answer_text
                ))
            } !important;
    display: inline-block;
    padding: 8px 10px !important;
    margin: 4px !important;
    background: ${
                formatHexColor(ContextCompat.getColor(
                    this,
                    R.color.question_dragndrop_answer_bg_neutral
                ))
            };
    border-radius: 4px;
    min-width: 44px;
    word-break: break-all;
    word-wrap: break-word;
    transition: opacity 0.3s;
    min-height: 22px !important;
}

.answer.selected {
    color: ${
                formatHexColor(ContextCompat.getColor(
                    this,
                    R.color.question_dragndrop_answer_text_selected
                ))
            } !important;
}

.selected {
opacity: 1 !important;
}

.no-transition {
transition: none !important;
}

.disabled {
-webkit-tap-highlight-color: rgba(0,0,0,0) !important;
opacity: 0.5;
color: grey !important;
transition: opacity 0.3s;
}
${sessionService.resolveTitle(this)}
$cssSelectedBgColors
</style>
</head>
<body>
<div id="container">
$dragAndDropCode
</div>
<script>
var initialIndices = getInitialIndices($maxColors);
var answers = document.querySelectorAll(".answer");
var odd = document.querySelectorAll("[data-odd]");
var even = document.querySelectorAll("[data-even]");
var order;
var indices;
var singleSelectedEl;

resetVars();

var JSInterface = {
answers: function(message) {
Android.idPairsUpdatedByUser(JSON.stringify(message));
}
}

for (var i = 0; i < answers.length; i++) {
var answer = answers[i];
answer.addEventListener("click", function() {
answerClicked(this);
});
}

function fadeIn() {
document.getElementById('container').classList.add('fade-in');
setTimeout(enableTransitions, 300);
}

function answerClicked(el) {
el.classList.remove('no-transition');
if (el.classList.contains('selected')) {
deselect(el);
} else if (!el.classList.contains('disabled')){
select(el);
}
notifyNative();
}

function enableElements(els, enable) {
for (var i = 0; i < els.length; i++) {
var el = els[i];
if (enable) {
el.classList.remove("disabled");
} else if (!el.classList.contains('selected')) {
el.classList.add("disabled");
}
}
}

function select(el) {
var index = indices.shift();
el.setAttribute('data-index', index);
el.setAttribute('data-order', order);
el.classList.add("selected");
el.classList.add("select" + index);

if (singleSelectedEl != null) {
setSingleSelectedEl(null);
enableElements(answers, true);
} else {
setSingleSelectedEl(el);
if (el.hasAttribute('data-odd')) {
enableElements(odd, false);
enableElements(even, true);
} else {
enableElements(odd, true);
enableElements(even, false);
}
}

order ++;
}

function setSingleSelectedEl(elOrNull) {
singleSelectedEl = elOrNull;
if (elOrNull == null) {
enableElements(answers, true);
}
}

function deselect(el) {
if (singleSelectedEl != null && singleSelectedEl != el) {
deselect(singleSelectedEl)
}

setSingleSelectedEl(null);

var index = el.getAttribute('data-index');
var selectClass = 'select' + index;
var selectedElements = document.querySelectorAll('.' + selectClass);
for (var a = 0; a < selectedElements.length; a++) {
var selectedElement = selectedElements[a];
selectedElement.classList.remove('selected');
selectedElement.classList.remove(selectClass);
indices.unshift(index)
}
}

function notifyNative() {
if(typeof(JSInterface) != 'undefined' && typeof(JSInterface.answers) != 'undefined') {
JSInterface.answers(getAnswers());
}
}

function getInitialIndices(limit) {
var indices = [];
for(var i = 0; i < limit; i++) {
for(var a = 0; a < 2; a++) {
indices.push(i);
}
}

return indices;
}

function populate(idPairs) {
var container = document.getElementById('container');
reset();
for(var i = 0; i < idPairs.length; i ++) {
var idPair = idPairs[i];
var firstId = idPair[0];
selectByDataId(firstId);
if (idPair.length < 2) {
continue;
}

var secondId = idPair[1];
selectByDataId(secondId);
}
fadeIn();
}

function selectByDataId(id) {
var el = document.querySelector("[data-id='" + id + "']");
if (el != null && el != undefined) {
select(el);
}
}

function reset() {
resetVars();
deselectAll();
}

function resetVars() {
order = 0;
indices = initialIndices.slice();
setSingleSelectedEl(null);
}

function deselectAll() {
for(var i = 0; i < answers.length; i ++) {
var answer = answers[i];
answer.removeAttribute('data-index');
answer.removeAttribute('data-order');
answer.className = "answer no-transition";
}
enableElements(answers, true);
}

function enableTransitions() {
for(var i = 0; i < answers.length; i ++) {
var answer = answers[i];
answer.classList.remove("no-transition");
}
}

function getAnswers() {
var userAnswers = [];
var processedIds = [];
for(var i = 0; i < answers.length; i ++) {
var answer = answers[i];
if (!answer.classList.contains('selected')) {
continue;
}

var selectClass = "select" + answer.getAttribute("data-index");
var els = document.querySelectorAll('.' + selectClass);
if (els.length < 1) {
continue;
}

var first = els[0].getAttribute('data-id');
if (processedIds.indexOf(first) >= 0 ) {
continue;
}

var order = els[0].getAttribute('data-index');
processedIds.push(first);
var userAnswer = {
order: order,
first: first,
second: null
};
userAnswers.push(userAnswer);

if (els.length < 2) {
continue;
}

var second = els[1].getAttribute('data-id')
processedIds.push(second);
userAnswer.second = second;
}

userAnswers.sort(function(a, b){
if (parseInt(a.order) < parseInt(b.order)) return -1;
if (parseInt(a.order) > parseInt(b.order)) return 1;
return 0;
});

var finalAnswers = [];
for (var i = 0; i < userAnswers.length; i ++) {
finalAnswers.push([userAnswers[i].first, userAnswers[i].second]);
}

return finalAnswers;
}
</script>
</body>
</html>
"""
            fragment.answerBinding.expandableAnswer.mode = ExpandableHtmlView.DisplayMode.WEB_VIEW
            // The page's own lines start at column zero, so trimIndent mainly drops the blank
            // first and last lines of the template.
            fragment.answerBinding.expandableAnswer.html = html.trimIndent()

            // webView may be null, and then the scroll bar setting is skipped.
            fragment.answerBinding.expandableAnswer.webView?.isHorizontalScrollBarEnabled = false

            // The listener is stored on the view, so the weak reference keeps it from holding the
            // fragment strongly.
            val weakFragment = WeakReference(fragment)
            // Once rendered, the page fades in and gets the stored pairs back (WebViewLoadedListener).
            fragment.answerBinding.expandableAnswer.onHtmlFinishedRendering = WebViewLoadedListener(weakFragment)
        }
    }
}
