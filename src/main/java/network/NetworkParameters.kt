package network

typealias NetworkParameters = server.NetworkParameters
