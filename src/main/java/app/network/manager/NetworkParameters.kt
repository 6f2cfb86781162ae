package app.network.manager

typealias NetworkParameters = server.NetworkParameters
