package app.messages2

typealias DomainResponse<T> = app.domain.DomainResponse<T>
