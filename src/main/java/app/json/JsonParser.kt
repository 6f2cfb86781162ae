package app.json

typealias JsonParser = serialization.JsonParser
