// Scripts of the console's pages: keep the tree and masthead frames in step
// with the content frame.
function refreshMastHead() {
    if (top.frames["header"]) {
        top.frames["header"].location.href = "../module1/Header";
    }
    return true;
}

function refreshTree() {
    if (top.frames["index"]) {
        top.frames["index"].location.href = "../module1/Index";
    }
    return refreshMastHead();
}

function synchronizeLeft() {
    return true;
}
